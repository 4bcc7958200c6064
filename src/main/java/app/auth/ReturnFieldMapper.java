/*
 * Replaces each Boolean item with the AuthStatus given at construction. True and false both become
 * that stored status; an item that is not a Boolean throws ClassCastException.
 */
package app.auth;

import auth.AuthStatus;

public class ReturnFieldMapper implements io.reactivex.functions.Function {
    public final AuthStatus result;

    public ReturnFieldMapper(Object outer, AuthStatus result) {
        this.result = result;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Boolean value = (Boolean) o;
        return result;
    }
}
