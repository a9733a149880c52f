/*
 * Public fields holding the previous and new forms, an in-progress flag and a finish time.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.perets.Models.User.Form;

public class TransformationResult extends PeretsResult
{
    public Long transformationFinishTime;
    public Boolean transformationInProgress;
    public Form previousTransformationForm;
    public Form newForm;
	}
