// Stand-in for the feedback SDK: the way it tells the user about a reply from the feedback
// server.
package com.feedback;

public enum a_2 {
	AlertDialog
}
