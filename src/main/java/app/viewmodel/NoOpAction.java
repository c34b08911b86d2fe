/*
 * Action whose execute does nothing, used as a base by AppDataRepository.
 */
package app.viewmodel;

public class NoOpAction implements Action {

  @Override
  public void execute() {
    //do nothing
  }
}
