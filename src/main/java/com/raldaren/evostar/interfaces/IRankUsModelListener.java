package com.raldaren.evostar.interfaces;

/**
 * An interface to implement when popping up a rank us popup
 */
public interface IRankUsModelListener
{
    /**
     * Every choice also receives how many times the popup has been shown.
     */
    void rankUsProceeded(int timesShownCount);
    void rankUsLater(int timesShownCount);
    void rankUsNever(int timesShownCount);
}
