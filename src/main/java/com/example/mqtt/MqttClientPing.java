/*
 * Subclass of i_2 whose constructor overwrites the inherited aClient field with an f_2 built from
 * the same arguments plus the MqttPingSender.
 */
package com.example.mqtt;

import n0.d.a.a.a.f_2;
import n0.d.a.a.a.i_2;
import n0.d.a.a.a.j_2;
import n0.d.a.a.a.m_2;

public class MqttClientPing extends i_2 {
    public MqttClientPing(String serverURI, String clientId, j_2 persistence, MqttPingSender pingSender) throws m_2 {
        super(serverURI, clientId, persistence);
        aClient = new f_2(serverURI, clientId, persistence, pingSender);
    }
}
