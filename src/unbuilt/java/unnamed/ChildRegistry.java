/*
 * Composite source that keeps child SourceBase instances in childMap, each with its own caller and
 * listener, and forwards lifecycle calls to them. addChild registers the listener on the child's
 * event and aux dispatchers using this registry's handler, then prepares the child; handler,
 * sourceContext and playerInfo must be set before addChild is called. enableInternal,
 * disableInternal and checkErrors fan out over every entry, and releaseInternal detaches and
 * releases each child before emptying the map. translateTime and translateIndex return their input
 * unchanged unless a subclass overrides them.
 */
package unnamed;

import android.os.Handler;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ChildRegistry extends SourceBase {
   public Handler handler;
   /**
    * Maps each child id to its ChildEntry holding the child, its caller and its listener; addChild
    * keeps the ids unique.
    */
   public final HashMap childMap = new HashMap<>();

   public abstract ChildStateKey transformState(Object key, ChildStateKey state);

   public abstract void bindChild(Object key, SourceBase child, SourceSnapshot snapshot);

   @Override
   public void releaseInternal() {
      HashMap childMap = this.childMap;
      for (ChildEntry entry : (Collection<ChildEntry>)childMap.values()) {
         SourceBase source = entry.source;
         ChildListener listener = entry.listener;
         // Each child is released under the caller it was prepared with, and only then is its
         // listener removed from both dispatchers.
         source.release(entry.caller);
         source.removeEventListener(listener);
         source.removeAuxListener(listener);
      }

      childMap.clear();
   }

   @Override
   public void checkErrors() {
      for (ChildEntry entry : (Collection<ChildEntry>)this.childMap.values()) {
         entry.source.checkErrors();
      }

   }

   @Override
   public final void disableInternal() {
      for (ChildEntry entry : (Collection<ChildEntry>)this.childMap.values()) {
         entry.source.disable(entry.caller);
      }

   }

   @Override
   public final void enableInternal() {
      for (ChildEntry entry : (Collection<ChildEntry>)this.childMap.values()) {
         entry.source.enable(entry.caller);
      }

   }

   /**
    * Identity by default: time 5000 comes back as 5000 for any key.
    */
   public long translateTime(long time, Object key) {
      return time;
   }

   public int translateIndex(int index, Object key) {
      return index;
   }

   public final void addChild(Integer id, SourceBase child) {
      HashMap childMap = this.childMap;
      // This check runs before any caller, listener or map entry is created for the id.
      ViewUtil.ensureTrue(!childMap.containsKey(id));
      ChildCaller caller = new ChildCaller(this, id);
      ChildListener listener = new ChildListener(this, id);
      childMap.put(id, new ChildEntry(child, caller, listener));
      Handler handler = this.handler;
      // These getClass calls act as null checks, so a missing handler or child throws before any
      // listener is attached.
      handler.getClass();
      child.getClass();
      // The same listener object goes onto both the event and the aux dispatcher, and each entry
      // is paired with this registry's handler.
      CopyOnWriteArrayList eventListeners = (CopyOnWriteArrayList)child.eventDispatcher.eventListeners;
      EventListenerEntry eventEntry = new EventListenerEntry();
      eventEntry.handler = handler;
      eventEntry.listener = listener;
      eventListeners.add(eventEntry);
      Handler auxHandler = this.handler;
      auxHandler.getClass();
      CopyOnWriteArrayList auxListeners = child.auxDispatcher.auxListeners;
      AuxListenerEntry auxEntry = new AuxListenerEntry();
      auxEntry.handler = auxHandler;
      auxEntry.listener = listener;
      auxListeners.add(auxEntry);
      SourceContext sourceContext = this.sourceContext;
      sourceContext.getClass();
      PlayerInfo playerInfo = this.playerInfo;
      playerInfo.getClass();
      // The child is prepared with its own caller, the same one that release, enable and disable
      // pass later.
      child.prepare(caller, sourceContext, playerInfo);
      // a child added while nothing is enabled starts out disabled
      if (this.enabledCallers.isEmpty()) {
         child.disable(caller);
      }

   }
}
