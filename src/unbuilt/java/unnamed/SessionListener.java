/*
 * On each source update, removes any pending message 2 from the owner's controller handler and
 * sends message 22; the source and snapshot are not read.
 */
package unnamed;

public final class SessionListener implements SourceUpdateListener {
   public final PlaylistHolder owner;

   public SessionListener(PlaylistHolder owner) {
      this.owner = owner;
   }

   @Override
   public final void onSourceUpdated(SourceBase source, SourceSnapshot snapshot) {
      MessageSender handler = this.owner.controller.handler;
      handler.removeMessages(2);
      handler.sendEmptyMessage(22);
   }
}
