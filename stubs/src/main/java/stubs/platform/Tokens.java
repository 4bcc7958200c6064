/*
 * Part of the stand-in platform server (see PlatformStubServer): issues and checks the access and
 * refresh tokens, HS256-signed JWTs whose subject is the user id and whose "exp" the app reads.
 */
package stubs.platform;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import java.security.SecureRandom;
import java.util.Date;
import java.util.UUID;

final class Tokens {
    private final byte[] secret = new byte[32];

    /** Lifetimes in seconds; tests may shorten them. */
    volatile long accessTtl = 3600;
    volatile long refreshTtl = 30L * 24 * 3600;

    Tokens() {
        new SecureRandom().nextBytes(secret);
    }

    String issue(String userId, String type, long ttlSeconds) {
        long now = System.currentTimeMillis();
        JWTClaimsSet claims = new JWTClaimsSet.Builder()
                .subject(userId)
                .claim("typ", type)
                .jwtID(UUID.randomUUID().toString())
                .issueTime(new Date(now))
                .expirationTime(new Date(now + ttlSeconds * 1000))
                .build();
        SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims);
        try {
            jwt.sign(new MACSigner(secret));
        } catch (JOSEException e) {
            throw new IllegalStateException(e);
        }
        return jwt.serialize();
    }

    /** The user a token of the given type was issued to, or null when it is forged, of another type or expired. */
    String userOf(String token, String type) {
        if (token == null || token.isBlank()) return null;
        try {
            SignedJWT jwt = SignedJWT.parse(token.trim());
            if (!jwt.verify(new MACVerifier(secret))) return null;
            JWTClaimsSet claims = jwt.getJWTClaimsSet();
            Date exp = claims.getExpirationTime();
            if (exp == null || !exp.after(new Date()) || !type.equals(claims.getClaim("typ"))) return null;
            return claims.getSubject();
        } catch (Exception e) {
            return null;
        }
    }
}
