// Stand-in for the host's sub-module start parameter, handed in a start Bundle under "extrakey_objectparam".
package com.talrinor.commonbiz.commonstartparam;

import java.io.Serializable;

public class SubModuleStartParam implements Serializable {

    private static final long serialVersionUID = 1L;

    public String subName;
    public String code;
}
