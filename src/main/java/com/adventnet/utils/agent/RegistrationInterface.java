package com.adventnet.utils.agent;

import com.adventnet.snmp.snmp2.agent.RegistrationListener;

/**
 * A group of request handlers that registers itself with an agent's RegistrationListener.
 */
public interface RegistrationInterface
{
    /**
     * The listener passed here is the one this group registers its handlers with.
     */
    public void addRegistrationListener(RegistrationListener listener);

    public void removeRegistrationListener(RegistrationListener listener);
}
