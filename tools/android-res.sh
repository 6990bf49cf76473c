#!/usr/bin/env bash
# Run by the pom in generate-sources: unpacks the AARs and apklibs that maven-dependency-plugin
# copied into target/, puts their classes on the class path, and runs aapt over the app's and the
# libraries' resources to make the R classes and target/resources.ap_, which Robolectric reads.
set -e
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
unpack() { # $1 archive, $2 folder its classes.jar goes to
  local d=${1%.*}
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
}
for a in $T/aars/*.aar $T/aars/*.apklib; do unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do [ -e "$a" ] && unpack "$a" $T/test-classes; done
RES="-S src/main/res"
for d in $T/aars/*/res; do
  if [ -n "$(ls "$d")" ]; then RES="$RES -S $d"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages cn.pedant.SweetAlert:com.pnikosis.materialishprogress:android.support.v7.recyclerview:com.handmark.pulltorefresh.library:android.support.compat:android.support.coreui:android.support.coreutils:android.support.fragment:android.support.mediacompat:com.zenrilix.commonlib
