// Stand-in for the upload SDK's inner part: the command types of the file-server protocol.
package protocol;

public enum CommandType {
	ShakeHands_One, ShakeHands_Two, UpLoad, Download, Extra_Address_Tracker, GetBusiData
}
