/*
 * Posted by the presenter's onError to hide the progress dialog and then show the error toast,
 * doing nothing once the view is gone.
 */
package featurerequest.addcomment;

class ErrorRunnable implements Runnable {
    final AddCommentPresenter presenter;

    ErrorRunnable(AddCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.view != null) {
            presenter.view.hideProgress();
            presenter.view.showErrorToast();
        }
    }
}
