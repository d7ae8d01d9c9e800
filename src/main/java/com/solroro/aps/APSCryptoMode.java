/*
 * Maps strings to the two crypto modes. Each constant's short name is derived in the constructor
 * and returned by toString. A static table keys every constant by both toString and name, and
 * fromString looks names up there, logging and throwing for null or unknown input.
 */
package com.solroro.aps;

import com.solroro.shaded.org.slf4j.Logger;
import com.solroro.shaded.org.slf4j.LoggerFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum APSCryptoMode {

    ENCODE, DECODE;


    /**
     * Matching is exact and case-sensitive: "DECODE" maps to DECODE, but "decode" throws
     * IllegalArgumentException.
     */
    public static APSCryptoMode fromString(final String symbolicName) {
        if (symbolicName == null) {
            final String message = "symbolicName must not be null";
            logger.error(message);
            throw new IllegalArgumentException(message);
        }
        if (STRING_TO_ENUM_MAP.containsKey(symbolicName)) {
            return STRING_TO_ENUM_MAP.get(symbolicName);
        }

        final String message = String.format("symbolic name \"%s\" does not map to an APSCryptoMode", symbolicName);
        logger.error(message);

        throw new IllegalArgumentException(message);
    }

    @Override
    public String toString() {
        return shortName;
    }

    private final String shortName;


    /**
     * The pattern captures the whole non-empty name, so ENCODE gets the short name "ENCODE".
     */
    private APSCryptoMode() {

        final Pattern regexp = Pattern.compile("(.+)");
        final Matcher matcher = regexp.matcher(name());

        if (!matcher.matches()) {
            throw new AssertionError(String.format("Could not parse %s", name()));
        }

        this.shortName = matcher.group(1);
    }

    private static final Logger logger = LoggerFactory.getLogger(APSCryptoMode.class);


    private static final Map<String, APSCryptoMode> STRING_TO_ENUM_MAP;
    static {
        final Map<String, APSCryptoMode> stringToEnumMap = new HashMap<String, APSCryptoMode>();

        for (final APSCryptoMode cryptoMode : APSCryptoMode.values()) {
            stringToEnumMap.put(cryptoMode.toString(), cryptoMode);
            stringToEnumMap.put(cryptoMode.name(), cryptoMode);
        }

        STRING_TO_ENUM_MAP = Collections.unmodifiableMap(stringToEnumMap);
    }

}
