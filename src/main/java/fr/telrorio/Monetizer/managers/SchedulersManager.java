/*
 * Starts both schedulers in turn: CheckScheduler first, then MessagesScheduler, each through its
 * static start.
 */
package fr.telrorio.Monetizer.managers;

import fr.telrorio.Monetizer.schedulers.CheckScheduler;
import fr.telrorio.Monetizer.schedulers.MessagesScheduler;

public class SchedulersManager {
  /**
   * Start the schedulers
   */
  public static void registerSchedulers() {
    CheckScheduler.start();
    MessagesScheduler.start();
  }
}
