/*
 * Implements a countdown timer that is driven entirely by whoever calls update with an elapsed
 * amount. start loads lastTime from interval and sets the state to ACTIVE; each active update
 * subtracts the amount, and once lastTime reaches zero or below it calls stop. An optional
 * FWTimerScript receives onUpdate on every active tick and onStop whenever stop runs. pause and
 * proceed only switch between ACTIVE and PAUSE, so a stopped timer must be started again.
 */
package fw.lib.util;

public class FWTimer {
    public static enum State {
        ACTIVE, STOP, PAUSE
    }

    public boolean disposable = false;
    public int maxCount = 1;
    public FWTimerScript script = null;
    /**
     * 작동 간격
     */
    public float interval;
    /**
     * Number of stop calls since the last start; start resets it to 0.
     */
    private int count = 0;
    /**
     * 남은 시간
     */
    private float lastTime;
    private State state = State.STOP;

    public FWTimer(float interval) {
        this.interval = interval;
    }

    /**
     * @return 설정된 간격 반환
     */
    public float getInterval() {
        return interval;
    }

    public void setInterval(float interval) {
        this.interval = interval;
    }

    /**
     * @return 현재 상태 반환
     */
    public State getState() {
        return state;
    }

    /**
     * @return 남은 시간 반환
     */
    public float getLastTime() {
        return lastTime;
    }

    /**
     * @return 흐른 시간 반환
     */
    public float getElapsedTime() {
        // Example: interval 5 and lastTime 2 give 3.
        return interval - lastTime;
    }

    /**
     * 남은 시간 설정
     *
     * @param time 설정할 남은 시간
     */
    public void setLastTime(float time) {
        this.lastTime = time;
    }

    /**
     * 남은 시간 연장
     *
     * @param time 추가(삭제)할 시간
     */
    public void extendLastTime(float time) {
        this.lastTime += time;
    }

    /**
     * @return 진행률 반환 (0~1)
     */
    public float getProgressRate() {
        // Example: interval 4 and lastTime 1 give 0.75. Because lastTime is not clamped, an update
        // that overshoots to -0.5 gives 4.5 / 4 = 1.125. A zero or negative interval returns 1.
        float interval = getInterval();
        if (interval > 0) {
            return getElapsedTime() / interval;
        }
        return 1;
    }

    /**
     * state -> Active, lastTime -> interval
     */
    public void start() {
        // Copies interval at this moment; a later setInterval changes getElapsedTime and progress
        // but not the remaining time until the next start.
        lastTime = interval;
        state = State.ACTIVE;
        count = 0;
    }

    /**
     * start without resetting count, so count keeps the stops since the last start
     */
    public void restart() {
        lastTime = interval;
        state = State.ACTIVE;
    }

    /**
     * lastTime-=amount, state = Active라면 update
     *
     * @param amount lastTime에서 빼질 값
     */
    public void update(float amount) {
        if (state != State.ACTIVE) {return;}

        // onUpdate runs before the subtraction, so on the final tick the script sees onUpdate and
        // then onStop.
        if (script != null) {script.onUpdate();}
        lastTime -= amount;
        if (lastTime <= 0) {
            stop();
        }
    }

    /**
     * state -> Stop
     */
    public void stop() {
        // Runs in any state: calling it on an already stopped timer fires onStop again and
        // increments count again.
        if (script != null) {script.onStop();}
        state = State.STOP;
        ++count;
    }

    /**
     * state ACTIVE일 시 PAUSE; 아닐 시 그대로
     */
    public void pause() {
        // Leaves lastTime untouched, so proceed resumes from the same remaining time.
        if (state == State.ACTIVE) {state = State.PAUSE;}
    }

    /**
     * state PAUSE일 시 ACTIVE; 아닐 시 그대로
     */
    public void proceed() {
        if (state == State.PAUSE) {state = State.ACTIVE;}
    }

    /**
     * @return state 반환
     */
    public boolean isActive() {
        return state == State.ACTIVE;
    }

    /**
     * @return state 반환
     */
    public boolean isStopped() {
        return state == State.STOP;
    }

    /**
     * @return state 반환
     */
    public boolean isPaused() {
        return state == State.PAUSE;
    }

    public FWTimerScript getScript() {
        return script;
    }

    public void setScript(FWTimerScript script) {
        this.script = script;
    }

    public int getCount() {
        return count;
    }
}
