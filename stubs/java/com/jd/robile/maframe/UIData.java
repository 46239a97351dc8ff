// Stand-in for the host framework's UI data holder: the plug-in only returns it, as null.
package com.jd.robile.maframe;

public class UIData {
}
