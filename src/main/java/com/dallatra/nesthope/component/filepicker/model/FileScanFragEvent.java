package com.dallatra.nesthope.component.filepicker.model;

import java.io.Serializable;

/**
 * Event a file-picker fragment broadcasts in its intent's "data" extra.
 */
public class FileScanFragEvent implements Serializable {
}
