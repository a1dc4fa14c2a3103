/*
 * Subclasses FileProvider without adding behavior, giving the app its own provider class.
 */
package com.belbevo.xp.tools;

import androidx.core.content.FileProvider;

public class XPProvider extends FileProvider {

}
