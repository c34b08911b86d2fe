/*
 * Maps the four joystick directions and the two scale steps to the codes 1 to 6 and back.
 */
package com.ixvevan.client.constant;

public enum VRVirtualJoysticDirection {
	Up(1),
	Down(2),
	Left(3),
	Right(4),
	ScalePlus(5),
	ScaleSub(6),

	;

	private int value;

	private VRVirtualJoysticDirection(int value){
		this.value = value;
	}
	public static VRVirtualJoysticDirection valueOfInt(int value){
		switch (value){
			case 1:return Up;
			case 2:return Down;
			case 3:return Left;
			case 4:return Right;
			case 5:return ScalePlus;
			case 6:return ScaleSub;
			// A code outside 1 to 6, such as 0 or 7, decodes as Up.
			default:return Up;
		}
	}
	public int intValue(){return this.value;}
}
