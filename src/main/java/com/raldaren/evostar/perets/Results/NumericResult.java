/*
 * Wraps a single number, stored as a boxed Double.
 */
package com.raldaren.evostar.perets.Results;

public class NumericResult extends PeretsResult{

    public Double num;

    public NumericResult(double n){
        this.num = n;
    }
}
