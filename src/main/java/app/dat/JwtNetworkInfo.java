package app.dat;

/**
 * Holds no state; its only behavior is the fixed toString text.
 */
public final class JwtNetworkInfo {

    public JwtNetworkInfo() {
    }

    // No network values are held, so every field prints as null.
    @Override
    public String toString() {
        return "JwtNetwork{msisdn='" + null + "', imsi='" + null + "', imei='" + null + "', ggsnip='" + null + "', sgsnip='" + null + "'}";
    }
}
