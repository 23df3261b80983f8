/*
 * Shared, stateless finish listener whose onFinish does nothing. The private constructor keeps
 * INSTANCE the only object.
 */
package app.view;

import app.presenter.BookReadPresenter;

public final class NoOpViewCallback
  implements BookReadPresenter.OnFinishListener
{
  public static final NoOpViewCallback INSTANCE = new NoOpViewCallback();

  private NoOpViewCallback() {
  }

  @Override
  public final void  onFinish() {
  }
}
