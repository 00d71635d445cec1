/*
 * Carries no data; its type alone is the signal to receivers.
 */
package com.brimelin.eventbus.event;

public class GoToMusicalLibraryFragment {

}
