package com.supersonic.mediationsdk.logger;

/**
 * Stand-in for the Supersonic mediation SDK (not served here): the error its callbacks carry.
 */
public class SupersonicError {
}
