/*
 * Empty BaseDepend subclass that adds no members of its own.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import com.vallanix.fpresenter.settings.impl.BaseDepend;

public class WifiDepend extends BaseDepend {
}
