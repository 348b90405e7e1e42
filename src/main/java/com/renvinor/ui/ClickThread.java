/*
 * Turns the raw pointer events of one touch gesture into a single TouchHandler call (click, double
 * click, long click, drag, dual click or two-pointer move) on a low-priority thread started by the
 * constructor. The pointer methods update shared volatile state and may set gestureEnded.
 * Meanwhile run polls the deadlines set by init and, once the gesture has ended, picks the
 * callback from gestureState and gestureConfirmed. After one callback, run parks in wait until the
 * next init.
 */
package com.renvinor.ui;

import com.renvinor.touchhandlers.TouchHandler;

public class ClickThread extends Thread {
	/**
	 * 1 means the first pointer is still down, 2 means it has been lifted, and 3 means a second
	 * pointer came down; gestureConfirmed then chooses between the two outcomes of each state in
	 * run.
	 */
	private volatile int gestureState;
	private volatile int pointerCount;
	private volatile float pointer1X, pointer2X;
	private volatile float pointer1Y, pointer2Y;
	/**
	 * Sum of |dx|+|dy| over all moves; e.g. moves (0,0)→(5,4)→(9,7) add 9 then 7, and 16 passes
	 * the state-1 threshold of 12.
	 */
	private volatile float pointer1Travel, pointer2Travel;
	private volatile long longPressDeadline, doubleTapDeadline, dualPointerWindowStart, dualPressDeadline;
	private volatile boolean running, gestureEnded;
	private volatile boolean gestureConfirmed;
	private TouchHandler touchHandler;
	
	public ClickThread(TouchHandler touchHandler) {
		super("ClickThread");
		this.touchHandler = touchHandler;
		setPriority(Thread.MIN_PRIORITY);
		this.start();
	}
	
	/**
	 * Resets the counters to zero, so it has to come before the first pointer1Down of a gesture,
	 * or that press is lost from pointerCount.
	 */
	public void init(){
		longPressDeadline = System.currentTimeMillis() + 400;
		doubleTapDeadline = System.currentTimeMillis() + 400;
		// A second pointer counts toward a dual tap only within the first 100 ms; its deadline
		// ends 400 ms after init, like the other two.
		dualPointerWindowStart = System.currentTimeMillis() + 100;
		dualPressDeadline = dualPointerWindowStart + 300;
		gestureState = 1; // maybe singleClick, maybe longClick
		pointerCount = 0;
		pointer1Travel = 0;
		pointer2Travel = 0;
		gestureEnded = false;
		gestureConfirmed = false;
		running = true;
		synchronized (this) {
			notify();
		}
	}
	
	public boolean isRunning(){
		return running;
	}
	
	public void pointer1Down(float x, float y) {
		pointerCount++;
		pointer1X = x;
		pointer1Y = y;
		
		if(gestureState == 2){
			// second pointer down after first pointer up, this is a double tap, double press or drag
			gestureEnded = true;
		}
	}
	
	public void pointer1Moved(float x, float y) {
		if(gestureEnded){
			return;
		}
		
		pointer1Travel += Math.abs(x - pointer1X);
		pointer1Travel += Math.abs(y - pointer1Y);
		pointer1X = x;
		pointer1Y = y;
		
		switch(gestureState){
		case 1:
			if(pointer1Travel >= 12){
				gestureEnded = true;
				gestureConfirmed = true;
			}
			break;
		case 2:
			break;
		case 3:
			if(pointer1Travel >= 15 && pointerCount == 2){
				gestureEnded = true;
				gestureConfirmed = true;
			}
			break;
		}

	}

	public void pointer1Up() {
		pointerCount--;
		
		if(gestureState == 1){
			gestureState = 2;
		} else if(gestureState == 3){
			if(pointerCount == 0){
				gestureEnded = true;
			}else if(pointerCount == 1){
				// The pointer still down is the second one; copying its position lets run report
				// it as pointer1.
				pointer1X = pointer2X;
				pointer1Y = pointer2Y;
			}
		}
	
	}

	public void pointer2Down(float x, float y) {
		pointerCount++;
		if(gestureEnded){
			return;
		}
		
		pointer2X = x;
		pointer2Y = y;
		gestureState = 3; // definitely not longClick
		// A second pointer arriving after the 100 ms window ends the gesture at once as a
		// confirmed drag, not a dual tap.
		if(System.currentTimeMillis() > dualPointerWindowStart){
			gestureEnded = true;
			gestureConfirmed = true;
		}
	}

	public void pointer2Moved(float x, float y) {

		if(gestureEnded){
			return;
		}
		
		pointer2Travel += Math.abs(x - pointer2X);
		pointer2Travel += Math.abs(y - pointer2Y);
		pointer2X = x;
		pointer2Y = y;
		
		if(gestureState == 3){
			if(pointer2Travel >= 15 && pointerCount == 2){
				gestureEnded = true;
				gestureConfirmed = true;
			}
		}
	}

	public void pointer2Up() {
		pointerCount--;
	}

	@Override
	public void run() {
		while(true){
			if(touchHandler == null){
				return;
			}
			
			if(!running){
				synchronized (this) {
					try {
						// Checked again under the lock, so a wake-up from init or stopThread
						// between the check above and this wait is not lost.
						if(!running && touchHandler != null){
							wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Woken by init or by stopThread: look at the handler and the state again.
				continue;
			}
			
			// Busy-waits with yield; the pointer methods may set gestureEnded first, otherwise the
			// deadline of the current state does.
			while(!gestureEnded){
				long now = System.currentTimeMillis();
				switch(gestureState){
				case 1: // single/long
					if(now >= longPressDeadline){
						gestureEnded = true;
					}
					break;
				case 2: // single/double
					if(now >= doubleTapDeadline){
						gestureEnded = true;
						gestureConfirmed = true;
					}
					break;
				case 3: // single/dual
					if(now >= dualPressDeadline){
						gestureEnded = true;
						gestureConfirmed = true;
					}
					break;
				}
				Thread.yield();
			}
			if(touchHandler == null){
				return;
			}
			
			// Unconfirmed means a timeout in state 1 (long click), a second tap in state 2, or
			// every pointer lifted in state 3.
			switch(gestureState){
			case 1: // single/long
				if(gestureConfirmed){
					touchHandler.singlePointer(pointer1X, pointer1Y);
				}else{
					touchHandler.longClick(pointer1X, pointer1Y);
				}

				// Sends the loop back to wait until the next init.
				running = false;
				break;
			case 2: // single/double
				if(gestureConfirmed){
					touchHandler.click(pointer1X, pointer1Y);
				}else{
					touchHandler.doubleClick(pointer1X, pointer1Y);
				}
				running = false;
				break;
			case 3: // single/dual
				if(gestureConfirmed){
					if(pointerCount == 1){
						touchHandler.singlePointer(pointer1X, pointer1Y);
					}else if(pointerCount >= 2){
						touchHandler.dualPointer(pointer1X, pointer1Y, pointer2X, pointer2Y);
					}
				}else{
					touchHandler.dualClick();
				}
				running = false;
				break;
			}
		}
	}
	
	/**
	 * Ends the thread: a gesture in progress is dropped, and a thread parked in wait is woken to
	 * end.
	 */
	public void stopThread() {
		touchHandler = null;
		synchronized (this) {
			notify();
		}
	}
}
