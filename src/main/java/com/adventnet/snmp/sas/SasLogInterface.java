package com.adventnet.snmp.sas;

import com.adventnet.utils.LogInterface;

/**
 * The log of SAServer (-log_class class): debug, error and output messages.
 */
public interface SasLogInterface extends LogInterface
{
}
