#!/usr/bin/env bash
# Build step (run by Maven): unpacks the AARs copied to target/aars and lets Debian's aapt make R
# (for the app, com.ht.chickenzero.banggiaxe and every library) and the resource apk with the assets.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/generated-sources/r $t/tmp
res=(-S src/main/res)
packages=com.ht.chickenzero.banggiaxe
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  if [ -d "$d/res" ]; then
    # aapt v1 rejects <id name="x"/> in values
    grep -rlZ '<id name=' "$d/res" | xargs -0r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
    res+=(-S "$d/res")
  fi
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$packages"
