/*
 * Drives a keyed animation by reusing one FWTimer for each span between consecutive key times.
 * reset turns a list of key times into KeyObjects whose interval is the gap to the next key. start
 * and startNextKey load a key's interval and script into the timer, and update calls the animation
 * script's onUpdate and advances it. When a span finishes, update halts at that key and calls the
 * script's onKey, and the caller must call startNextKey to go on; when the span before the last
 * key finishes, the animation stops and calls onStop. Whole-animation times come from adding the
 * current timer's values to the intervals of earlier or later keys.
 */
package fw.lib.util;

import java.util.ArrayList;
import java.util.List;

public class FWAnimationTimer
{
	/**
	 * One key: its absolute time, the span until the next key, and an optional script the timer
	 * runs during that span.
	 */
	public static class KeyObject
	{
		public float time;
		public float interval;
		public FWTimerScript script;

		public KeyObject(float time, float interval, FWTimerScript script)
		{
			this.time = time;
			this.interval = interval;
			this.script = script;
		}
	}

	public FWTimer timer;
	public List<KeyObject> keys = new ArrayList<KeyObject>();
	public FWAnimationTimerScript script;
	public int currKey = 0;
	/**
	 * Set when the current span finishes; it blocks further updates until startNextKey or start
	 * clears it.
	 */
	public boolean stoppedAtKey = false;

	public FWAnimationTimer()
	{
		this.timer = new FWTimer(0);
	}

	public FWAnimationTimer(float...intervals)
	{
		this.timer = new FWTimer(0);
		this.reset(intervals);
	}

	/**
	 * Example: reset(0, 1, 3) gives keys with intervals 1, 2 and 0, so the last key always has
	 * interval 0 and marks the end. With no arguments the key list is empty and start would fail
	 * on key 0.
	 */
	public void reset(float...intervals)
	{
		this.keys.clear();

		for (int i = 0; i < intervals.length; i++)
		{
			if (i == intervals.length - 1)
			{
				keys.add(new KeyObject(intervals[i], 0, null));
			}
			else
			{
				keys.add(new KeyObject(intervals[i], intervals[i + 1] - intervals[i], null));
			}
		}

		if (intervals.length >= 1)
		{
			// This interval is replaced by the key's own interval as soon as setCurrKey runs.
			this.timer = new FWTimer(intervals[intervals.length - 1]);
		}
	}

	public void setScript(FWAnimationTimerScript script)
	{
		this.script = script;
	}

	public FWAnimationTimerScript getScript()
	{
		return this.script;
	}

	public void setKeyScript(int key, FWTimerScript script)
	{
		this.keys.get(key).script = script;
	}

	public FWTimerScript getKeyScript(int key)
	{
		return this.keys.get(key).script;
	}

	public int getMaxKey()
	{
		return this.keys.size() - 1;
	}

	public int getCurrKey()
	{
		return this.currKey;
	}

	public KeyObject getCurrKeyObject()
	{
		return this.getKeyObject(this.currKey);
	}

	public KeyObject getKeyObject(int key)
	{
		return this.keys.get(key);
	}

	/**
	 * Throws IndexOutOfBoundsException for a key outside the list.
	 */
	public void setCurrKey(int key)
	{
		final KeyObject obj = this.keys.get(key);
		this.timer.setInterval(obj.interval);
		this.timer.setScript(obj.script);
		this.currKey = key;
	}

	public void start()
	{
		this.setCurrKey(0);
		this.stoppedAtKey = false;
		this.timer.start();
	}

	public void update(float timeFactor)
	{
		if (!this.isActive()) return;

		if (this.stoppedAtKey) return;

		if (this.script != null) this.script.onUpdate();

		this.timer.update(timeFactor);

		if (this.timer.isStopped())
		{
			this.stoppedAtKey = true;

			if (this.currKey >= this.getMaxKey() - 1)
			{
				this.stop();
			}
			else if (this.script != null)
			{
				this.script.onKey();
			}
		}
	}

	public boolean isStoppedAtKey()
	{
		return this.stoppedAtKey;
	}

	public void startNextKey()
	{
		if (this.currKey < this.getMaxKey())
		{
			this.setCurrKey(this.currKey + 1);
			this.stoppedAtKey = false;
			this.timer.start();
		}
	}

	public void stop()
	{
		this.setCurrKey(this.getMaxKey());

		if (this.script != null)
		{
			this.script.onStop();
		}

		this.timer.stop();
	}

	public void pause()
	{
		this.timer.pause();
	}

	public void proceed()
	{
		this.timer.proceed();
	}

	/**
	 * Both isActive and isStopped report false while paused; otherwise the animation is active
	 * until the last key becomes current.
	 */
	public boolean isActive()
	{
		if (this.isPaused()) return false;

		return this.currKey < this.getMaxKey();
	}

	public boolean isStopped()
	{
		if (this.isPaused()) return false;

		return this.currKey >= this.getMaxKey();
	}

	public boolean isPaused()
	{
		return this.timer.isPaused();
	}

	public FWTimer.State getState()
	{
		return this.timer.getState();
	}

	/**
	 * Sums all spans, which equals the last key time minus the first: 3 for reset(0, 1, 3).
	 */
	public float getInterval()
	{
		float interval = 0;

		for (int i = 0; i < this.getMaxKey(); i++)
		{
			interval += this.getKeyObject(i).interval;
		}

		return interval;
	}

	/**
	 * Remaining time is the current span's remainder plus all later spans; with key 0 current and
	 * 0.4 left, reset(0, 1, 3) gives 0.4 + 2 = 2.4.
	 */
	public float getLastTime()
	{
		float lastTime = this.timer.getLastTime();

		for (int i = this.currKey + 1; i < this.getMaxKey(); i++)
		{
			lastTime += this.getKeyObject(i).interval;
		}

		return lastTime;
	}

	public float getElapsedTime()
	{
		float elapsedTime = this.timer.getElapsedTime();

		for (int i = this.currKey - 1; i >= 0; i--)
		{
			elapsedTime += this.getKeyObject(i).interval;
		}

		return elapsedTime;
	}

	public void setKeyLastTime(float lastTime)
	{
		this.timer.setLastTime(lastTime);
	}

	public void extendLastTime(float lastTime)
	{
		this.timer.extendLastTime(lastTime);
	}

	public float getKeyElapsedTime()
	{
		return this.timer.getElapsedTime();
	}

	public float getKeyLastTime()
	{
		return this.timer.getLastTime();
	}

	public float getProgressRate()
	{
		final float interval = this.getInterval();

		return interval > 0 ? this.getElapsedTime() / interval : 1;
	}

	public float getKeyProgressRate()
	{
		return this.timer.getProgressRate();
	}
}
