/*
 * Maps the began, move and end touch phases to the codes 1, 2 and 3.
 */
package com.ixvevan.client.constant;

public enum VRTouchState {
	VRTouchStateBegan(1),
	VRTouchStateMove(2),
	VRTouchStateEnd(3),
	;

	private int value;
	private VRTouchState(int value){
		this.value = value;
	}

	public static VRTouchState valueOfInt(int value){
		switch (value){
			case 1:return VRTouchStateBegan;
			case 2:return VRTouchStateMove;
			case 3:return VRTouchStateEnd;
			// Any other code, including 0, decodes as VRTouchStateBegan.
			default:return VRTouchStateBegan;
		}
	}

	public int intValue(){return this.value;}
}
