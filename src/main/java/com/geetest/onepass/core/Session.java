/*
 * Contract that request code reads one verification through: it can read the phone forms, ids,
 * algorithm and timestamp, but the operator is the only value it can replace. getOperator is the
 * operator the flow uses, which can differ from getRealOperator's prefix-based carrier.
 */
package com.geetest.onepass.core;

/**
 * State of one verification as the request classes read it. TokenInfo implements it.
 */
public interface Session {

    String getCustom();

    String getOperator();

    void setOperator(String operator);

    /** The phone as sent to the pre-gateway (hashed when the caller asked for SHA256). */
    String getGatewayPhone();

    /** The phone as the caller typed it. */
    String getPhone();

    String getProcessId();

    String getAlgorithm();

    String getTimestamp();

    /** The carrier the number belongs to by its prefix. */
    String getRealOperator();
}
