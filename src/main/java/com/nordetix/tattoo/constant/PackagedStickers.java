/*
 * Maps built-in sticker package ids to asset paths. Ids -1 through -9 each return a fresh String
 * array of PNG paths, and any other id returns null. Package id -n reads folder n-1, so -1 uses
 * sticker/00 and -9 uses sticker/08, and within a folder the files are numbered from 01 upward
 * with no gaps.
 */
package com.nordetix.tattoo.constant;

public class PackagedStickers {  

	/**
	 * A new array is built on each call, so a caller may change the returned array without
	 * affecting later calls; nothing is cached.
	 */
	public static final String[] getPackagedStickerPathsById(int packageId) {  
        // Stays null for any id without a case, including 0 and every positive id, so callers must
        // check for null before iterating.
        String[] array = null;  
        // The cases run from -9 to -1, and each ends in break, so exactly one array is assigned
        // per matching id.
        switch (packageId) {  
        // Folder 08, 19 files: 01.png to 19.png.
        case -9:  
        	 // The trailing comma before the closing brace is legal Java and adds no element.
        	 array = new String[]{
     		"sticker/08/01.png",
    		"sticker/08/02.png",
    		"sticker/08/03.png",
    		"sticker/08/04.png",
    		"sticker/08/05.png",
    		"sticker/08/06.png",
    		"sticker/08/07.png",
    		"sticker/08/08.png",
    		"sticker/08/09.png",
    		"sticker/08/10.png",
    		"sticker/08/11.png",
    		"sticker/08/12.png",
    		"sticker/08/13.png",
    		"sticker/08/14.png",
    		"sticker/08/15.png",
    		"sticker/08/16.png",
    		"sticker/08/17.png",
    		"sticker/08/18.png",
    		"sticker/08/19.png",
     };  
            break;
        // Folder 07, 8 files: 01.png to 08.png.
        case -8:  
        	 array = new String[]{
        		"sticker/07/01.png",
        		"sticker/07/02.png",
        		"sticker/07/03.png",
        		"sticker/07/04.png",
        		"sticker/07/05.png",
        		"sticker/07/06.png",
        		"sticker/07/07.png",
        		"sticker/07/08.png",
		};  
            break;
        // Folder 06, 21 files: 01.png to 21.png.
        case -7:  
        	 array = new String[]{
     		"sticker/06/01.png",
    		"sticker/06/02.png",
    		"sticker/06/03.png",
    		"sticker/06/04.png",
    		"sticker/06/05.png",
    		"sticker/06/06.png",
    		"sticker/06/07.png",
    		"sticker/06/08.png",
    		"sticker/06/09.png",
    		"sticker/06/10.png",
    		"sticker/06/11.png",
    		"sticker/06/12.png",
    		"sticker/06/13.png",
    		"sticker/06/14.png",
    		"sticker/06/15.png",
    		"sticker/06/16.png",
    		"sticker/06/17.png",
    		"sticker/06/18.png",
    		"sticker/06/19.png",
    		"sticker/06/20.png",
    		"sticker/06/21.png",
     };  
            break;
   // Folder 05, 6 files: 01.png to 06.png.
   case -6:  
        	 array = new String[]{
     		"sticker/05/01.png",
    		"sticker/05/02.png",
    		"sticker/05/03.png",
    		"sticker/05/04.png",
    		"sticker/05/05.png",
    		"sticker/05/06.png",
     };  
            break;
        // Folder 04, 26 files: 01.png to 26.png.
        case -5:  
        	 array = new String[]{
     		"sticker/04/01.png",
    		"sticker/04/02.png",
    		"sticker/04/03.png",
    		"sticker/04/04.png",
    		"sticker/04/05.png",
    		"sticker/04/06.png",
    		"sticker/04/07.png",
    		"sticker/04/08.png",
    		"sticker/04/09.png",
    		"sticker/04/10.png",
    		"sticker/04/11.png",
    		"sticker/04/12.png",
    		"sticker/04/13.png",
    		"sticker/04/14.png",
    		"sticker/04/15.png",
    		"sticker/04/16.png",
    		"sticker/04/17.png",
    		"sticker/04/18.png",
    		"sticker/04/19.png",
    		"sticker/04/20.png",
    		"sticker/04/21.png",
    		"sticker/04/22.png",
    		"sticker/04/23.png",
    		"sticker/04/24.png",
    		"sticker/04/25.png",
    		"sticker/04/26.png",

     };  
            break;
        // Folder 03, 6 files: 01.png to 06.png, the same count as package -6 in a different
        // folder.
        case -4:  
        	 array = new String[]{
     		"sticker/03/01.png",
    		"sticker/03/02.png",
    		"sticker/03/03.png",
    		"sticker/03/04.png",
    		"sticker/03/05.png",
    		"sticker/03/06.png",
     };  
            break;
        // Folder 02, 39 files: 01.png to 39.png. The break sits on the closing line of the array.
        case -3:  
        	 array = new String[]{
     		"sticker/02/01.png",
    		"sticker/02/02.png",
    		"sticker/02/03.png",
    		"sticker/02/04.png",
    		"sticker/02/05.png",
    		"sticker/02/06.png",
    		"sticker/02/07.png",
    		"sticker/02/08.png",
    		"sticker/02/09.png",
    		"sticker/02/10.png",
    		"sticker/02/11.png",
    		"sticker/02/12.png",
    		"sticker/02/13.png",
    		"sticker/02/14.png",
    		"sticker/02/15.png",
    		"sticker/02/16.png",
    		"sticker/02/17.png",
    		"sticker/02/18.png",
    		"sticker/02/19.png",
    		"sticker/02/20.png",
    		"sticker/02/21.png",
    		"sticker/02/22.png",
    		"sticker/02/23.png",
    		"sticker/02/24.png",
    		"sticker/02/25.png",
    		"sticker/02/26.png",
    		"sticker/02/27.png",
    		"sticker/02/28.png",
    		"sticker/02/29.png",
    		"sticker/02/30.png",
    		"sticker/02/31.png",
    		"sticker/02/32.png",
    		"sticker/02/33.png",
    		"sticker/02/34.png",
    		"sticker/02/35.png",
    		"sticker/02/36.png",
    		"sticker/02/37.png",
    		"sticker/02/38.png",
    		"sticker/02/39.png",
    
     };  break;
        // Folder 01, 17 files: 01.png to 17.png.
        case -2:  
        	 array = new String[]{
     		"sticker/01/01.png",
    		"sticker/01/02.png",
    		"sticker/01/03.png",
    		"sticker/01/04.png",
    		"sticker/01/05.png",
    		"sticker/01/06.png",
    		"sticker/01/07.png",
    		"sticker/01/08.png",
    		"sticker/01/09.png",
    		"sticker/01/10.png",
    		"sticker/01/11.png",
    		"sticker/01/12.png",
    		"sticker/01/13.png",
    		"sticker/01/14.png",
    		"sticker/01/15.png",
    		"sticker/01/16.png",
    		"sticker/01/17.png",
    
     };  break;
        // Folder 00, 39 files: 01.png to 39.png. This is the last case, and the single return
        // after the switch hands back whichever array was set.
        case -1:  
        	 array = new String[]{
     		"sticker/00/01.png",
    		"sticker/00/02.png",
    		"sticker/00/03.png",
    		"sticker/00/04.png",
    		"sticker/00/05.png",
    		"sticker/00/06.png",
    		"sticker/00/07.png",
    		"sticker/00/08.png",
    		"sticker/00/09.png",
    		"sticker/00/10.png",
    		"sticker/00/11.png",
    		"sticker/00/12.png",
    		"sticker/00/13.png",
    		"sticker/00/14.png",
    		"sticker/00/15.png",
    		"sticker/00/16.png",
    		"sticker/00/17.png",
    		"sticker/00/18.png",
    		"sticker/00/19.png",
    		"sticker/00/20.png",
    		"sticker/00/21.png",
    		"sticker/00/22.png",
    		"sticker/00/23.png",
    		"sticker/00/24.png",
    		"sticker/00/25.png",
    		"sticker/00/26.png",
    		"sticker/00/27.png",
    		"sticker/00/28.png",
    		"sticker/00/29.png",
    		"sticker/00/30.png",
    		"sticker/00/31.png",
    		"sticker/00/32.png",
    		"sticker/00/33.png",
    		"sticker/00/34.png",
    		"sticker/00/35.png",
    		"sticker/00/36.png",
    		"sticker/00/37.png",
    		"sticker/00/38.png",
    		"sticker/00/39.png",
    
     };  break;
     } return array;  }  
}
