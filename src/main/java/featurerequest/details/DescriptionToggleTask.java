/*
 * Flips the fragment's descriptionExpanded flag; bindFeature passes its inverse to TextExpander,
 * so the next bind shows the other state.
 */
package featurerequest.details;

class DescriptionToggleTask implements Runnable {

    final FeatureDetailsFragment fragment;

    DescriptionToggleTask(FeatureDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.descriptionExpanded = !fragment.descriptionExpanded;
    }
}
