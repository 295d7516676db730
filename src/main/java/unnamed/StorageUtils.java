/*
 * Reports free and total space of the data directory and external storage through StatFs. The
 * megabyte methods return a float and fall back when the reading fails or comes out zero or
 * negative. getAvailableBytes returns bytes and gives 0 on a missing path or a StatFs argument
 * error, logging why. Each StatFs reading tries the long getter first and the int getter after any
 * Throwable.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
   // The size methods return 100 MB when the size cannot be read.
   public static float getDataAvailableMb() {
      float fallback = 100.0F;
      try {
         File dataDirectory = Environment.getDataDirectory();
         StatFs statFs = new StatFs(dataDirectory.getPath());
         long blockSize = getBlockSize(statFs);
         // Blocks times block size is a long byte count; the first division by 1024 is integer
         // (KB) and the second is float. Example: 1,000,000 blocks of 4096 bytes give 4,000,000
         // KB, then 3906.25 MB.
         float availableMb = getAvailableBlocks(statFs) * blockSize / 1024L / 1024.0F;
         return availableMb > 0.0F ? availableMb : fallback;
      } catch (VerifyError e) {
         e.printStackTrace();
         return 100.0F;
      } catch (Exception e) {
         e.printStackTrace();
         return 100.0F;
      } catch (Error e) {
         e.printStackTrace();
         return 100.0F;
      }
   }

   @SuppressLint({"NewApi"})
   public static long getAvailableBlocks(StatFs statFs) {
      try {
         // The long getters exist only from API 18; on older systems the call throws and the int
         // getter is used.
         return statFs.getAvailableBlocksLong();
      } catch (Throwable e) {
         e.printStackTrace();
         return statFs.getAvailableBlocks();
      }
   }

   public static long getAvailableBytes(String path) {
      StringBuilder builder;
      String prefix;
      if (FileUtils.fileExists(path)) {
         try {
            StatFs statFs = new StatFs(path);
            long blockSize = getBlockSize(statFs);
            long availableBlocks = getAvailableBlocks(statFs);
            // Unlike the megabyte methods there is no fallback here: the raw byte product is
            // returned, which may be 0.
            return blockSize * availableBlocks;
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
            builder = new StringBuilder();
            prefix = "FailedToGetAvailableSpaceExist:";
         }
      } else {
         builder = new StringBuilder();
         prefix = "SaveFolderDoesNotExist:";
      }
      // Both failure paths log their prefix followed by the path and return 0.
      Trace2.d(builder.append(prefix).append(path).toString());
      return 0L;
   }

   public static float getDataStorageTotalMb() {
      try {
         float fallback = 100.0F;
         File dataDirectory = Environment.getDataDirectory();
         StatFs statFs = new StatFs(dataDirectory.getPath());
         long blockSize = getBlockSize(statFs);
         long blockCount;
         try {
            blockCount = statFs.getBlockCountLong();
         } catch (Throwable e) {
            e.printStackTrace();
            blockCount = statFs.getBlockCount();
         }
         // Same arithmetic as getDataAvailableMb, with the total block count in place of the free
         // blocks.
         float totalMb = blockCount * blockSize / 1024L / 1024.0F;
         return totalMb > 0.0F ? totalMb : fallback;
      } catch (VerifyError e) {
         e.printStackTrace();
         return 100.0F;
      } catch (Exception e) {
         e.printStackTrace();
         return 100.0F;
      } catch (Error e) {
         e.printStackTrace();
         return 100.0F;
      }
   }

   @SuppressLint({"NewApi"})
   public static long getBlockSize(StatFs statFs) {
      try {
         return statFs.getBlockSizeLong();
      } catch (Throwable e) {
         e.printStackTrace();
         return statFs.getBlockSize();
      }
   }

   public static float getExternalAvailableMb() {
      float fallback = 100.0F;
      try {
         File externalStorageDirectory = Environment.getExternalStorageDirectory();
         StatFs statFs = new StatFs(externalStorageDirectory.getPath());
         long blockSize = getBlockSize(statFs);
         float availableMb = getAvailableBlocks(statFs) * blockSize / 1024L / 1024.0F;
         return availableMb > 0.0F ? availableMb : fallback;
      } catch (VerifyError e) {
         e.printStackTrace();
         return 100.0F;
      } catch (Exception e) {
         e.printStackTrace();
         return 100.0F;
      } catch (Error e) {
         e.printStackTrace();
         return 100.0F;
      }
   }

   public static float getExternalStorageTotalMb() {
      try {
         float fallback = 100.0F;
         File externalStorageDirectory = Environment.getExternalStorageDirectory();
         StatFs statFs = new StatFs(externalStorageDirectory.getPath());
         long blockSize = getBlockSize(statFs);
         long blockCount;
         try {
            blockCount = statFs.getBlockCountLong();
         } catch (Throwable e) {
            e.printStackTrace();
            blockCount = statFs.getBlockCount();
         }
         float totalMb = blockCount * blockSize / 1024L / 1024.0F;
         return totalMb > 0.0F ? totalMb : fallback;
      } catch (VerifyError e) {
         e.printStackTrace();
         return 100.0F;
      } catch (Exception e) {
         e.printStackTrace();
         return 100.0F;
      } catch (Error e) {
         e.printStackTrace();
         return 100.0F;
      }
   }

   // requiredMb is compared against the free space in whole megabytes.
   public static boolean hasEnoughSpace(String path, long requiredMb) {
      // Free bytes are divided down to whole megabytes first: 1,572,864 free bytes count as 1 MB,
      // so requiredMb 2 fails; a missing path gives 0 and passes only for requiredMb 0 or less.
      return getAvailableBytes(path) / 1048576L >= requiredMb;
   }

   public static boolean isExternalStorageMounted() {
      // Only the exact state "mounted" counts; a read-only mount reports a different state and
      // gives false.
      return Environment.getExternalStorageState().equals("mounted");
   }
}
