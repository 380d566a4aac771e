/*
 * Callbacks for battery charge level, discharging and power connect or disconnect events.
 */
package unnamed;

public interface BatteryListener {
   void onChargeLevelChanged(int level);

   void onDischarging(int level);

   void onPowerConnected(int level);

   void onPowerDisconnected(int level);
}
