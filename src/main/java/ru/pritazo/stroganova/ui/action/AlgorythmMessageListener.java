/*
 * Callbacks for a posted message, flagged as an error or not, and for its clearing.
 */
package ru.pritazo.stroganova.ui.action;

public interface AlgorythmMessageListener {
    
    void messageRecieved(String errorMessage, boolean isErrorMessage);
    void messageUnactive();


}
