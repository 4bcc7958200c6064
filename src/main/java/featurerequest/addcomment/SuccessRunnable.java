/*
 * Posted by onSubmitSucceeded to hide the progress dialog before closing the screen, doing nothing
 * once the view is gone.
 */
package featurerequest.addcomment;

class SuccessRunnable implements Runnable {

    final AddCommentPresenter presenter;

    SuccessRunnable(AddCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.view != null) {
            presenter.view.hideProgress();
            presenter.view.closeScreen();
        }
    }
}
