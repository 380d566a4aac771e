package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the battery for one listener: attach registers a BatteryReceiver for the battery level
 * and the charger being plugged in or out, detach removes it. The level is split into four steps
 * of levelStep (a quarter of the battery's scale) that pick the charging frame.
 */
public class BatteryMonitor {

   /** A quarter of the battery scale; set from each battery broadcast, 25 for the usual 100. */
   public static int levelStep = 25;

   BatteryListener listener;
   boolean charging;
   int lastLevel;

   private BatteryReceiver receiver;

   public BatteryMonitor() {
   }

   /**
    * The battery broadcast is sticky, so the listener hears the current state at once.
    */
   public void attach(Context context, BatteryListener batteryListener) {
      this.listener = batteryListener;
      if (this.receiver == null) {
         IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
         filter.addAction(Intent.ACTION_POWER_CONNECTED);
         filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
         this.receiver = new BatteryReceiver(this);
         context.registerReceiver(this.receiver, filter);
      }
   }

   public void detach(Context context) {
      if (this.receiver != null) {
         context.unregisterReceiver(this.receiver);
         this.receiver = null;
      }
      this.listener = null;
   }
}
