/*
 * Declares an abstract, empty subclass of DataConst that adds no members of its own.
 */
package org.elritor.ui.data;

import org.elritor.data.DataConst;

public abstract class CardConst extends DataConst{
}
