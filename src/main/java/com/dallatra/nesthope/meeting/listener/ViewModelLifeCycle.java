/*
 * Declares two setup hooks, one that creates view models and one that registers observers.
 */
package com.dallatra.nesthope.meeting.listener;

public interface ViewModelLifeCycle {
    void initViewModel();

    void initObserve();
}
