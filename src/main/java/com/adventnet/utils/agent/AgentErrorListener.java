package com.adventnet.utils.agent;

/**
 * Told of the errors, warnings and traces the agent's utilities report.
 */
public interface AgentErrorListener
{
    /**
     * Each kind comes in two forms, an exception or a plain message, and a listener handles both.
     */
    public void handleError(Exception e);

    public void handleError(String message);

    public void handleWarning(Exception e);

    public void handleWarning(String message);

    public void handleTrace(Exception e);

    public void handleTrace(String message);
}
