/*
 * Holds one media period in a chain of holders linked through next. The constructor registers the
 * period with a MediaPeriodQueue and wraps it in a ClippingMediaPeriod when info has an end
 * position. selectTracks asks the TrackSelector for a result over the current track groups, and
 * applyTrackSelectionResult pushes that result into the period, deciding per renderer which sample
 * streams may be kept. Track selections are enabled and disabled only while this holder is the
 * last one in the chain. release hands the unwrapped period back to the queue.
 */
package app.callbacks;

import android.util.Pair;

import java.util.Objects;

import a3.TrackSelection;
import a3.TrackSelector;
import a3.TrackSelectorResult;
import c3.Allocator;
import d3.Assertions;
import o2.ClippingMediaPeriod;
import o2.MediaPeriod;
import o2.MediaSource;
import o2.SampleStream;
import o2.TrackGroupArray;
import v.Intrinsics;

public final class MediaPeriodHolder {
   /**
    * Following holder in the chain; null makes this holder last, which gates enabling and
    * disabling track selections.
    */
   public MediaPeriodHolder next;
   /**
    * Recomputed on each applyTrackSelectionResult: true when some renderer whose track type is not
    * -2 receives a stream.
    */
   public boolean hasEnabledTracks;
   /**
    * Until this is true, getNextLoadPositionUs returns the start position and isFullyBuffered
    * returns false.
    */
   public boolean prepared;
   public boolean synced;
   public final MediaPeriod mediaPeriod;
   public final Object uid;
   public final SampleStream[] sampleStreams;
   /**
    * One entry per renderer, rewritten on each apply call and passed to the period to say which
    * existing streams it may reuse.
    */
   public final boolean[] mayRetainStreamFlags;
   public final Renderer[] trackRenderers;
   public final TrackSelector trackSelector;
   /**
    * Holds the queue argument, not the Allocator; periods are registered with it here and returned
    * to it in release.
    */
   public final MediaPeriodQueue allocator;
   public MediaPeriodInfo info;
   public long rendererPositionOffsetUs;
   public TrackGroupArray trackGroups;
   public TrackSelectorResult trackSelectorResult;

   /**
    * periodId.periodUid must be a Pair whose first element is a source uid known to
    * queue.infoByUid. An unknown uid throws NullPointerException, and a uid that is not a Pair
    * throws ClassCastException.
    */
   public MediaPeriodHolder(Renderer[] renderers, long rendererPositionOffsetUs, TrackSelector trackSelector, Allocator mediaAllocator, MediaPeriodQueue queue, MediaPeriodInfo info, TrackSelectorResult trackSelectorResult) {
      this.trackRenderers = renderers;
      this.rendererPositionOffsetUs = rendererPositionOffsetUs;
      this.trackSelector = trackSelector;
      this.allocator = queue;
      MediaSource.PeriodId periodId = info.id;
      this.uid = periodId.periodUid;
      this.info = info;
      this.trackGroups = TrackGroupArray.EMPTY;
      this.trackSelectorResult = trackSelectorResult;
      this.sampleStreams = new SampleStream[renderers.length];
      this.mayRetainStreamFlags = new boolean[renderers.length];
      long startPositionUs = info.startPositionUs;
      long endPositionUs = info.endPositionUs;
      Objects.requireNonNull(queue);
      Pair uidPair = (Pair)periodId.periodUid;
      Object sourceUid = uidPair.first;
      // The child period is identified inside its source by the second element of the uid pair.
      MediaSource.PeriodId childPeriodId = periodId.copyWithPeriodUid(uidPair.second);
      MediaPeriodQueue.MediaSourceInfo sourceInfo = (MediaPeriodQueue.MediaSourceInfo)queue.infoByUid.get(sourceUid);
      Objects.requireNonNull(sourceInfo);
      queue.enabledInfos.add(sourceInfo);
      MediaPeriodQueue.MediaSourceHolder sourceHolder = queue.holdersByInfo.get(sourceInfo);
      // The source is enabled only when the queue already has a holder registered for this source
      // info.
      if(sourceHolder != null) {
         sourceHolder.mediaSource.enable(sourceHolder.listener);
      }

      sourceInfo.periods.add(childPeriodId);
      MediaPeriod period = sourceInfo.mediaSource.createPeriod(childPeriodId, mediaAllocator, startPositionUs);
      // The period is mapped to its source before any clipping wrapper is added, which is why
      // release unwraps the period before handing it back.
      queue.infoByPeriod.put(period, sourceInfo);
      queue.updateQueue();
      MediaPeriod holderPeriod;
      // An end position of -9223372036854775807L means no clipping; any other value wraps the
      // period so it stops at that position.
      if(endPositionUs != -9223372036854775807L) {
         holderPeriod = new ClippingMediaPeriod(period, endPositionUs);
      } else {
         holderPeriod = period;
      }

      this.mediaPeriod = holderPeriod;
   }

   public final long applyTrackSelectionResult(TrackSelectorResult result, long positionUs, boolean recreateStreams, boolean[] streamResetFlags) {
      int index = 0;

      while(true) {
         int length = result.length;
         boolean mayRetain = true;
         if(index >= length) {
            break;
         }

         boolean[] flags = this.mayRetainStreamFlags;
         // A stream may be kept only if streams are not being recreated and the new result matches
         // the old one at that renderer. For example, with three renderers, no recreation and only
         // index 1 changed, the flags become {true, false, true}.
         if(recreateStreams || !result.isEquivalent(this.trackSelectorResult, index)) {
            mayRetain = false;
         }

         flags[index] = mayRetain;
         ++index;
      }

      // Renderers of track type -2 take a placeholder stream instead of one from the period.
      SampleStream[] streams = this.sampleStreams;
      int clearIndex = 0;

      while(true) {
         Renderer[] renderers = this.trackRenderers;
         if(clearIndex >= renderers.length) {
            break;
         }

         if(((BaseRenderer)renderers[clearIndex]).trackType == -2) {
            streams[clearIndex] = null;
         }

         ++clearIndex;
      }

      // The old selections are disabled while trackSelectorResult still holds them, and the new
      // ones are enabled only after the field has been replaced.
      this.disableTrackSelections();
      this.trackSelectorResult = result;
      this.enableTrackSelections();
      // The period fills sampleStreams and streamResetFlags in place and returns the position
      // actually used, which the caller receives in place of positionUs.
      long selectedPositionUs = this.mediaPeriod.selectTracks(result.selections, this.mayRetainStreamFlags, this.sampleStreams, streamResetFlags, positionUs);
      SampleStream[] filledStreams = this.sampleStreams;
      int fillIndex = 0;

      while(true) {
         Renderer[] renderers = this.trackRenderers;
         if(fillIndex >= renderers.length) {
            break;
         }

         // Only enabled renderers of type -2 get a placeholder; disabled ones keep the null set
         // earlier.
         if(((BaseRenderer)renderers[fillIndex]).trackType == -2 && this.trackSelectorResult.isRendererEnabled(fillIndex)) {
            filledStreams[fillIndex] = new Intrinsics();
         }

         ++fillIndex;
      }

      this.hasEnabledTracks = false;
      int checkIndex = 0;

      while(true) {
         SampleStream[] currentStreams = this.sampleStreams;
         if(checkIndex >= currentStreams.length) {
            return selectedPositionUs;
         }

         if(currentStreams[checkIndex] != null) {
            // Checks the invariant that a stream exists only for an enabled renderer and that a
            // missing stream has no selection; checkState throws when either check fails.
            Assertions.checkState(result.isRendererEnabled(checkIndex));
            if(((BaseRenderer)this.trackRenderers[checkIndex]).trackType != -2) {
               this.hasEnabledTracks = true;
            }
         } else {
            Assertions.checkState(result.selections[checkIndex] == null);
         }

         ++checkIndex;
      }
   }

   /**
    * Only computes a result and calls onSelected on each non-null selection; nothing is applied
    * until the result is passed to applyTrackSelectionResult.
    */
   public final TrackSelectorResult selectTracks(float speed, RendererConfiguration configuration) throws PlaybackException {
      TrackSelector selector = this.trackSelector;
      Renderer[] renderers = this.trackRenderers;
      TrackGroupArray groups = this.trackGroups;
      MediaSource.PeriodId periodId = this.info.id;
      TrackSelectorResult result = selector.selectTracks(renderers, groups);
      TrackSelection[] selections = result.selections;
      int index = 0;

      for(int count = selections.length; index < count; ++index) {
         TrackSelection selection = selections[index];
         if(selection != null) {
            selection.onSelected();
         }
      }

      return result;
   }

   public final void disableTrackSelections() {
      // Skipped for any holder that is not last, and for entries whose renderer is disabled or
      // whose selection is null.
      if(this.isLast()) {
         for(int index = 0; index < this.trackSelectorResult.length; ++index) {
            boolean enabled = this.trackSelectorResult.isRendererEnabled(index);
            TrackSelection selection = this.trackSelectorResult.selections[index];
            if(enabled && selection != null) {
               selection.disable();
            }
         }

      }
   }

   public final void enableTrackSelections() {
      // Mirrors disableTrackSelections under the same last-holder condition.
      if(this.isLast()) {
         for(int index = 0; index < this.trackSelectorResult.length; ++index) {
            boolean enabled = this.trackSelectorResult.isRendererEnabled(index);
            TrackSelection selection = this.trackSelectorResult.selections[index];
            if(enabled && selection != null) {
               selection.enable();
            }
         }

      }
   }

   public final long getNextLoadPositionUs() {
      if(!this.prepared) {
         return this.info.startPositionUs;
      } else {
         long bufferedPositionUs;
         // Without enabled tracks, the period counts as fully loaded.
         if(this.hasEnabledTracks) {
            bufferedPositionUs = this.mediaPeriod.getBufferedPositionUs();
         } else {
            bufferedPositionUs = Long.MIN_VALUE;
         }

         // Long.MIN_VALUE, from the period or from the no-tracks case, is replaced by the period
         // duration; otherwise the buffered position is returned as is.
         return bufferedPositionUs == Long.MIN_VALUE?this.info.durationUs:bufferedPositionUs;
      }
   }

   public final long getRendererOffset() {
      // For example, a start of 2000000 us with an offset of 10000000 us gives 12000000 us.
      return this.info.startPositionUs + this.rendererPositionOffsetUs;
   }

   public final boolean isFullyBuffered() {
      // Long.MIN_VALUE from getBufferedPositionUs is read as fully buffered; a prepared holder
      // with no enabled tracks also counts as fully buffered.
      return this.prepared && (!this.hasEnabledTracks || this.mediaPeriod.getBufferedPositionUs() == Long.MIN_VALUE);
   }

   public final boolean isLast() {
      return this.next == null;
   }

   public final void release() {
      this.disableTrackSelections();
      MediaPeriodQueue queue = this.allocator;
      MediaPeriod period = this.mediaPeriod;

      try {
         // The queue's period map holds the unwrapped period, so any clipping wrapper is removed
         // first. A RuntimeException is logged instead of thrown, so release always returns.
         queue.releasePeriod(period instanceof ClippingMediaPeriod ? ((ClippingMediaPeriod)period).mediaPeriod : period);
      } catch (RuntimeException e) {
         Assertions.logError("MediaPeriodHolder", "Period release failed.", e);
      }
   }

   public final void updateClipping() {
      MediaPeriod period = this.mediaPeriod;
      if(period instanceof ClippingMediaPeriod) {
         long endPositionUs = this.info.endPositionUs;
         // The value -9223372036854775807L becomes Long.MIN_VALUE; the start is reset to 0 and the
         // end follows the current info.
         long endUs = endPositionUs == -9223372036854775807L ? Long.MIN_VALUE : endPositionUs;
         ClippingMediaPeriod clippingPeriod = (ClippingMediaPeriod)period;
         clippingPeriod.startUs = 0L;
         clippingPeriod.endUs = endUs;
      }

   }
}
