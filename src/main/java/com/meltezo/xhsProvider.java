/*
 * Empty FileProvider subclass; it inherits all behaviour from FileProvider unchanged.
 */
package com.meltezo;

import androidx.core.content.FileProvider;

public class xhsProvider extends FileProvider {
}
