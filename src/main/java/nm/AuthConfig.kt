package nm

/** The title a value-props page shows; its label binds to text both ways. */
class AuthConfig(var text: String?)
