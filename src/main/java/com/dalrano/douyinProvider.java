/*
 * An empty FileProvider subclass, so all of its behavior comes from FileProvider.
 */
package com.dalrano;

import androidx.core.content.FileProvider;

public class douyinProvider extends FileProvider {
}
