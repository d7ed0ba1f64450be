// Stand-in for the maker's common tools: the auto-test operation type named by listener signatures.
package com.vallanix.commontools;

public class AutoTestConstantsDef {
    public enum AutoTestDVDOperate {
    }
}
