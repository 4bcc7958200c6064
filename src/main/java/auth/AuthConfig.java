package auth;

/**
 * The screen that hosts a login view model (NALActivity): handed to NalLoginViewModel through
 * AuthViewModelFactory, which casts it back to update the screen.
 */
public interface AuthConfig {
}
