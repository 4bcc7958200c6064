package com.valsaro.actions;

/** The actions nav graph's action from the auth selection to the code confirmation. */
public final class ActionIds {
    public static final int actionAuthSelectionFragmentToAuthConfirmationFragment = com.valsaro.kids.R.id.action_authSelectionFragment_to_authConfirmationFragment;
}
