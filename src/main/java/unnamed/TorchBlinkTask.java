/*
 * Strobes the torch by posting itself again on the TorchStrobe handler. It flips the shared
 * turnOnNext flag each time, so on and off steps alternate while blinking is set.
 */
package unnamed;

class TorchBlinkTask implements Runnable {
   final TorchStrobe torch;

   TorchBlinkTask(TorchStrobe torchVar) {
      this.torch = torchVar;
   }

   // Strobe: LED on for 20 ms, off for 100 ms, until blinking stops
   @Override
   public void run() {
      if (this.torch.blinking) {
         if (this.torch.turnOnNext) {
            this.torch.torchSwitch.setTorch(this.torch.camera, true);
            this.torch.turnOnNext = false;
            this.torch.handler.postDelayed(this, 20L);
         } else {
            this.torch.torchSwitch.setTorch(this.torch.camera, false);
            this.torch.turnOnNext = true;
            this.torch.handler.postDelayed(this, 100L);
         }
      } else {
         // Once blinking is cleared, the next run switches the LED off and does not post again,
         // which ends the loop.
         this.torch.torchSwitch.setTorch(this.torch.camera, false);
      }
   }
}
