/*
 * Callback interface that receives one EventData object per event.
 */
package unnamed;

public interface Listener2 {
   void onEvent(EventData event);
}
