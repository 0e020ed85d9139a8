/*
 * Drives an ActionBarContextView animation with one flag: start sets mCanceled, end calls
 * ActionBarContextView.a and clears the flag, and cancel acts only while the flag is clear.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class CloseAnimationListener implements PropertyAnimationListener
{
  public int mCloseState;
  public final ActionBarContextView mActionBarView;
  public boolean mCanceled;
  
  public CloseAnimationListener(ActionBarContextView actionBarView)
  {
    this.mActionBarView = actionBarView;
    this.mCanceled = false;
  }
  
  @Override
  public final void onAnimationStart()
  {
    this.mCanceled = true;
  }
  
  @Override
  public final void onAnimationEnd()
  {
    ActionBarContextView.a(this.mActionBarView);
    this.mCanceled = false;
  }
  
  @Override
  public final void onAnimationCancel()
  {
    // When the flag is clear, cancel clears the view's f field and passes mCloseState to
    // ActionBarContextView.b.
    if (this.mCanceled) {
      return;
    }
    ActionBarContextView actionBarView = this.mActionBarView;
    actionBarView.f = null;
    ActionBarContextView.b(actionBarView, this.mCloseState);
  }
}
