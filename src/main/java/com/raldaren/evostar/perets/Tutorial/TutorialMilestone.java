package com.raldaren.evostar.perets.Tutorial;

import java.util.ArrayList;

/**
 * Holds tutorial steps in the order they were added; a step's list index is its position.
 */
public class TutorialMilestone
{
    // Name of the milestone
    public String m_strName;

    // Array of step in the tutorial
    ArrayList<TutorialStep> m_arrSteps = new ArrayList<TutorialStep>();

    /**
     * initilaize the new milestone with name and steps
     * 
     * @param strName
     *            - the name we would like to give (for debug)
     * @param steps
     *            - aray of steps to be assigned to this milestone
     */

    public TutorialMilestone(String strName, TutorialStep... steps)
    {
        // Save the name for debug
        m_strName = strName;

        // Add the steps to the array
        addSteps(steps);
    }

    /**
     * Add 1 or more steps to the milestone
     * 
     * @param steps
     *            - steps to be added to the milestone
     */
    public void addSteps(TutorialStep... steps)
    {
        // Verify there are steps
        if (steps != null)
        {
            // Iterate on the steps and add them to the array
            for (TutorialStep step : steps)
            {
                // Null entries are stored as given; getStepIndexById skips them.
                m_arrSteps.add(step);
            }
        }
    }

    /**
     * Returns the index of the first step with this id, or null when none matches, so callers must
     * check before unboxing.
     */
    public Integer getStepIndexById(int stepId)
    {
        // Have we step to go over
        if (this.m_arrSteps != null)
        {
            // Iterate
            for (int i = 0; i < this.m_arrSteps.size(); i++)
            {
                // Get the current step on the iteration
                TutorialStep step = this.m_arrSteps.get(i);

                // Check if found the step
                if (step != null && step.getId() == stepId)
                {
                    // return the index
                    return i;
                }
            }
        }

        // Nothing found
        return null;
    }
}
