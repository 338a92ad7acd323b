/*
 * Lazily created singleton around the default greenrobot EventBus that offers post, delayed post,
 * duplicate-safe register and unregister.
 */
package com.dallatra.nesthope.meeting;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {

  private EventBus mEventBus;
  private static EventBusManager instance;

  private EventBusManager() {
    mEventBus = EventBus.getDefault();
  }

  public static EventBusManager getInstance() {
    if (instance == null) {
      instance = new EventBusManager();
    }
    return instance;
  }

  public void post(Object event) {
    mEventBus.post(event);
  }

  /**
   * Each call starts its own thread, which sleeps for time milliseconds and then posts from that
   * thread; if the sleep is interrupted, the error is printed and the event is still posted.
   */
  public void postDelayed(Object event, long time) {
    new Thread() {
      @Override
      public void run() {
        try {
          Thread.sleep(time);
        } catch (Exception e) {
          e.printStackTrace();
        }
        mEventBus.post(event);
      }
    }.start();
  }

  public void register(Object activity) {
    // The isRegistered check makes repeated register calls harmless, since EventBus throws when
    // the same subscriber registers twice.
    if (!mEventBus.isRegistered(activity))
      mEventBus.register(activity);
  }

  public void unRegister(Object activity) {
    mEventBus.unregister(activity);
  }

}
